package com.lanriren.ble.base.communication.rsp;

/**
 * Stand-in for the ring SDK's SetTimeRsp (com.lanriren.ble, the ring maker's SDK that no registry
 * serves): the ring's answer to the time being set, telling what it supports. Payload: the
 * feature bits, eight a byte from the lowest bit, in the order of the fields below (four bytes),
 * then the most watch faces, the most contacts, and the screen's width and height (two bytes
 * each, low first).
 */
public class SetTimeRsp extends BaseRspCmd {

    public boolean mSupportTemperature;
    public boolean mSupportPlate;
    public boolean mSupportMenstruation;
    public boolean mSupportCustomWallpaper;
    public boolean mSupportBloodOxygen;
    public boolean mSupportBloodPressure;
    public boolean mSupportFeature;
    public boolean mSupportOneKeyCheck;
    public boolean mSupportWeather;
    public boolean mSupportWeChat;
    public boolean mSupportAvatar;
    public boolean mSupportContact;
    public boolean mSupportLyrics;
    public boolean mSupportAlbum;
    public boolean mSupportGPS;
    public boolean mSupportJieLiMusic;
    public boolean mSupportManualHeart;
    public boolean mSupportECard;
    public boolean mSupportLocation;
    public boolean mMusicSupport;
    public boolean rtkMcu;
    public boolean mEbookSupport;
    public boolean mSupportBloodSugar;
    public boolean mSupportManualBloodOxygen;
    public boolean mSupportPressure;
    public boolean mSupportHrv;
    public boolean mNewSleepProtocol;
    public int mMaxWatchFace;
    public int mMaxContacts;
    public int width;
    public int height;

    @Override
    public boolean acceptData(byte[] data) {
        super.acceptData(data);
        Payload p = new Payload(data, 0);
        long bits = p.u32();
        mSupportTemperature = (bits & (1L << 0)) != 0;
        mSupportPlate = (bits & (1L << 1)) != 0;
        mSupportMenstruation = (bits & (1L << 2)) != 0;
        mSupportCustomWallpaper = (bits & (1L << 3)) != 0;
        mSupportBloodOxygen = (bits & (1L << 4)) != 0;
        mSupportBloodPressure = (bits & (1L << 5)) != 0;
        mSupportFeature = (bits & (1L << 6)) != 0;
        mSupportOneKeyCheck = (bits & (1L << 7)) != 0;
        mSupportWeather = (bits & (1L << 8)) != 0;
        mSupportWeChat = (bits & (1L << 9)) != 0;
        mSupportAvatar = (bits & (1L << 10)) != 0;
        mSupportContact = (bits & (1L << 11)) != 0;
        mSupportLyrics = (bits & (1L << 12)) != 0;
        mSupportAlbum = (bits & (1L << 13)) != 0;
        mSupportGPS = (bits & (1L << 14)) != 0;
        mSupportJieLiMusic = (bits & (1L << 15)) != 0;
        mSupportManualHeart = (bits & (1L << 16)) != 0;
        mSupportECard = (bits & (1L << 17)) != 0;
        mSupportLocation = (bits & (1L << 18)) != 0;
        mMusicSupport = (bits & (1L << 19)) != 0;
        rtkMcu = (bits & (1L << 20)) != 0;
        mEbookSupport = (bits & (1L << 21)) != 0;
        mSupportBloodSugar = (bits & (1L << 22)) != 0;
        mSupportManualBloodOxygen = (bits & (1L << 23)) != 0;
        mSupportPressure = (bits & (1L << 24)) != 0;
        mSupportHrv = (bits & (1L << 25)) != 0;
        mNewSleepProtocol = (bits & (1L << 26)) != 0;
        mMaxWatchFace = p.u8();
        mMaxContacts = p.u8();
        width = p.u8() | p.u8() << 8;
        height = p.u8() | p.u8() << 8;
        return false;
    }

    /** The bit count of the feature list. */
    public static final int FEATURE_COUNT = 27;
}
