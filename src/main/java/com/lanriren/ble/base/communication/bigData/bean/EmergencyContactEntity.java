/*
 * Holds the emergency-contact settings exchanged with a device and converts them to and from a
 * compact byte layout. toByteArray writes a five-byte header (data ID, version, enable flag,
 * selected index, contact count) and then, for each contact, a length-prefixed UTF-8 phone number
 * followed by a length-prefixed UTF-8 name, each capped at 18 bytes. fromByteArray reads the same
 * layout back into a new entity. writeEmergencyContact serializes the current fields and passes
 * them to the shared LargeDataHandler. readEmergencyContact asks the same handler for the stored
 * settings, and the result goes to the callback.
 */
package com.lanriren.ble.base.communication.bigData.bean;

import com.lanriren.ble.base.communication.ILargeDataResponse;
import com.lanriren.ble.base.communication.LargeDataHandler;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 紧急联系人数据实体类
 */
public class EmergencyContactEntity {

    /**
     * 是否启用紧急联系人功能
     */
    private boolean enable;
    
    /**
     * 类型标识
     */
    private int type;
    
    /**
     * 紧急联系人列表
     */
    private List<EmergencyContact> contacts;

    /**
     * 当前使用的紧急联系人索引
     */
    private int selectIndex;

    
    /**
     * 紧急联系人实体类
     */
    public static class EmergencyContact {
        /**
         * 联系人名称
         */
        private String name;
        
        /**
         * 联系人电话号码
         */
        private String number;
        
        /**
         * 联系人类型
         */
        private int type;
        
        public String getName() {
            return name;
        }
        
        public void setName(String name) {
            this.name = name;
        }
        
        public String getNumber() {
            return number;
        }
        
        public void setNumber(String number) {
            this.number = number;
        }
        
        public int getType() {
            return type;
        }
        
        public void setType(int type) {
            this.type = type;
        }
    }
    
    public boolean isEnable() {
        return enable;
    }
    
    public void setEnable(boolean enable) {
        this.enable = enable;
    }
    
    /**
     * Filled from the first header byte by fromByteArray; toByteArray ignores it and always writes
     * 0x01 in that slot.
     */
    public int getType() {
        return type;
    }
    
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Not checked here; toByteArray sends 0 for any index outside 0..contacts.size()-1, while
     * fromByteArray stores the received byte as it is.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Stays null after fromByteArray when the header count is 0 or the input is shorter than five
     * bytes; toByteArray treats null and empty the same way.
     */
    public List<EmergencyContact> getContacts() {
        return contacts;
    }
    
    public void setContacts(List<EmergencyContact> contacts) {
        this.contacts = contacts;
    }
    
    /**
     * 清理电话号码，移除空格、破折号和括号
     */
    private String cleanPhoneNumber(String phoneNumber) {
        if (phoneNumber == null) {
            return "";
        }
        // Strips every run of whitespace, hyphens and parentheses, so "12-34 (56)" becomes
        // "123456"; other characters, such as a leading plus sign, are kept.
        return phoneNumber.replaceAll("[\\s\\-()]+", "");
    }

    /**
     * 截断字符串，使其UTF-8编码不超过maxBytes字节
     */
    private static String limitUtf8Length(String value, int maxBytes) {
        // Drops one trailing char at a time until the encoding fits; seven three-byte CJK
        // characters take 21 bytes, so one is dropped to reach 18.
        while (value.getBytes(StandardCharsets.UTF_8).length > maxBytes) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }
    
    /**
     * 将实体类转换为字节数组
     * @return 字节数组
     */
    public byte[] toByteArray() {
        // With no contacts the record is only the header, with index and count both 0.
        if (contacts == null || contacts.isEmpty()) {
            // 如果没有联系人，返回基本数据结构
            byte[] data = new byte[5];
            data[0] = 0x01; // 数据ID
            data[1] = 0x02; // 紧急联系人版本
            data[2] = (byte) (enable ? 1 : 0); // 启用状态
            data[3] = 0; // 索引
            data[4] = 0; // 联系人数量
            return data;
        }
        
        // 计算总长度
        int totalLength = 5; // 头部5字节
        // This first pass sizes the buffer with the same cleaning and 18-byte cap used when
        // writing. For number "12-34 (56)" and name "Ann", one contact costs 1+6+1+3 = 11 bytes,
        // giving 16 with the header.
        for (EmergencyContact contact : contacts) {
            String cleanedNumber = cleanPhoneNumber(contact.getNumber());
            int numberLength = cleanedNumber.getBytes(StandardCharsets.UTF_8).length;
            int nameLength = (contact.getName() != null) ? contact.getName().getBytes(StandardCharsets.UTF_8).length : 0;
            // 电话长度(1) + 电话内容(numberLength) + 姓名长度(1) + 姓名内容(nameLength)
            totalLength += 1 + Math.min(numberLength, 18) + 1 + Math.min(nameLength, 18);
        }
        
        byte[] data = new byte[totalLength];
        int pos = 0;
        
        // 写入头部
        data[pos++] = 0x01; // 数据ID
        data[pos++] = 0x02; // 紧急联系人版本
        data[pos++] = (byte) (enable ? 1 : 0); // 启用状态
        // An out-of-range selectIndex is sent as 0 instead of being rejected.
        data[pos++] = (byte) ((selectIndex >= 0 && selectIndex < contacts.size()) ? selectIndex : 0); // 索引
        data[pos++] = (byte) contacts.size(); // 联系人数量
        
        // 写入联系人数据
        for (EmergencyContact contact : contacts) {
            String cleanedNumber = cleanPhoneNumber(contact.getNumber());
            String name = (contact.getName() != null) ? contact.getName() : "";
            
            // 限制长度为18字节
            if (cleanedNumber.length() > 18) {
                // Cutting by characters first keeps the byte loop short; limitUtf8Length then
                // trims multi-byte text until it fits, so each length byte stays within 0..18.
                cleanedNumber = cleanedNumber.substring(0, 18);
            }
            if (name.length() > 18) {
                name = name.substring(0, 18);
            }
            cleanedNumber = limitUtf8Length(cleanedNumber, 18);
            name = limitUtf8Length(name, 18);
            
            // 写入电话号码
            byte[] numberBytes = cleanedNumber.getBytes(StandardCharsets.UTF_8);
            // The length prefix comes before the bytes so the reader knows how many to copy.
            data[pos++] = (byte) numberBytes.length;
            System.arraycopy(numberBytes, 0, data, pos, numberBytes.length);
            pos += numberBytes.length;
            
            // 写入姓名
            byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
            data[pos++] = (byte) nameBytes.length;
            System.arraycopy(nameBytes, 0, data, pos, nameBytes.length);
            pos += nameBytes.length;
        }
        
        // Real output can be shorter than the estimate: two ASCII letters plus six CJK characters
        // take 20 bytes and are counted as 18, but dropping one CJK character leaves 17.
        return Arrays.copyOf(data, pos);
    }
    
    /**
     * 从字节数组解析实体类
     * @param data 字节数组
     * @return EmergencyContactEntity实例
     */
    public static EmergencyContactEntity fromByteArray(byte[] data) {
        // Returned unchanged for null or short input, so callers get enable false, type 0, index 0
        // and null contacts instead of an exception.
        EmergencyContactEntity entity = new EmergencyContactEntity();
        
        if (data == null || data.length < 5) {
            return entity;
        }
        
        int pos = 0;
        // 读取头部
        int dataId = data[pos++];
        // Unlike the data ID above, which keeps Java's signed byte value, the remaining header
        // bytes are masked to 0..255.
        int version = data[pos++] & 0xFF;
        // Only a value of exactly 1 counts as enabled.
        boolean enable = (data[pos++] & 0xFF) == 1;
        int index = data[pos++] & 0xFF;
        int contactCount = data[pos++] & 0xFF;
        
        entity.setEnable(enable);
        entity.setType(dataId);
        entity.setSelectIndex(index); // 设置当前选择的联系人索引
        
        if (contactCount > 0) {
            List<EmergencyContact> contactList = new ArrayList<>();
            
            // Stops early when the data runs out; a contact cut off mid-record is dropped while
            // earlier ones are kept, so the list can be shorter than contactCount.
            for (int i = 0; i < contactCount; i++) {
                EmergencyContact contact = new EmergencyContact();
                
                // 确保还有足够的数据可读
                if (pos >= data.length) {
                    break;
                }
                
                // 读取电话号码
                int numberLength = data[pos++] & 0xFF;
                // A declared length past the end of the array ends parsing instead of throwing.
                if (pos + numberLength > data.length) {
                    break; // 数据不足
                }
                
                // A zero-length field leaves the number, and below it the name, null rather than
                // empty.
                if (numberLength > 0) {
                    byte[] numberBytes = new byte[numberLength];
                    System.arraycopy(data, pos, numberBytes, 0, numberLength);
                    contact.setNumber(new String(numberBytes, StandardCharsets.UTF_8));
                    pos += numberLength;
                }
                
                // 确保还有足够的数据可读
                if (pos >= data.length) {
                    break;
                }
                
                // 读取姓名
                int nameLength = data[pos++] & 0xFF;
                if (pos + nameLength > data.length) {
                    break; // 数据不足
                }
                
                if (nameLength > 0) {
                    byte[] nameBytes = new byte[nameLength];
                    System.arraycopy(data, pos, nameBytes, 0, nameLength);
                    contact.setName(new String(nameBytes, StandardCharsets.UTF_8));
                    pos += nameLength;
                }
                
                contactList.add(contact);
            }
            
            entity.setContacts(contactList);
        }
        
        return entity;
    }


    /**
     *  读取紧急联系人设置
     */
    public void readEmergencyContact(ILargeDataResponse callback){
        // Delegates to the shared LargeDataHandler instance; the settings read are delivered to
        // callback and are not copied into this object.
        LargeDataHandler.getInstance().readEmergencyContact(1,callback);
    }

    /**
     *  写入紧急联系人设置
     */
    public void writeEmergencyContact(ILargeDataResponse callback){

        // Serializes the fields as they are at call time.
        byte[] data = this.toByteArray();
        LargeDataHandler.getInstance().writeEmergencyContact(data,callback);

    }
}
