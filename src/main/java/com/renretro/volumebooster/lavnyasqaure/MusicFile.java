/*
 * Shared state for the current song: id, index, name and artwork are all static, so every instance
 * reads and writes the same values. getUri builds the media content URI from the static id, and
 * formatDuration turns milliseconds into a minutes:seconds label.
 */
package com.renretro.volumebooster.lavnyasqaure;

import android.content.ContentUris;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

public class MusicFile {
    public static long id;
    public static int index=0;
    public static String song_name;
    public static Bitmap bmp=null;
    public MusicFile(long file_id)
    {

    }
    public Uri getUri(){
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,id);
    }
    public static String formatDuration(long duration) {
        // One second is added after integer division, so 61500 ms gives 62 s, which is 1 min and 2
        // s, printed as "1:02".
        long secs = (duration / 1000) + 1;
        long mins = secs / 60;

        secs = secs % 60;
        return String.format("%d:%02d", mins, secs);
    }
}
