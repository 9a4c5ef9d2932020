/*
 * One lyric line: its text, time offset and zero-based position.
 */
package com.fentanix.app.audio.model;

public class LyricContentModel {

    public String content;
    public long timeline;
    public int lineNumber;
}
