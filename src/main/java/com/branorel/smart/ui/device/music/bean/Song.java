package com.branorel.smart.ui.device.music.bean;

import java.util.Objects;

/**
 * A song of the phone's music list or of a playlist on the ring. The phone's scan fills the
 * fields as SelectMusicAction describes (album the file's path, trackNumber the duration,
 * duration the size, fileSize the album id, filePath the index letter); the ring's lists use
 * name, path, singer, size and id. Two songs are equal when title and path are, so a copy made
 * for a selection list matches its row.
 */
public class Song {
    public String title = "";
    public String artist = "";
    public String album = "";
    public long duration;
    public int trackNumber;
    public long fileSize;
    public String filePath = "";
    public boolean isSelected;
    public boolean checked;
    public String name = "";
    public String path = "";
    public String singer = "";
    public long size;
    public long id;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Song)) return false;
        Song song = (Song) o;
        return Objects.equals(title, song.title) && Objects.equals(album, song.album)
                && Objects.equals(name, song.name) && Objects.equals(path, song.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, album, name, path);
    }
}
