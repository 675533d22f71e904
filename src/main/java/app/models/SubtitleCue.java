/*
 * Holds one cue as parsed, with all four parts kept as strings. Nothing here converts the times to
 * numbers or checks their order.
 */
package app.models;

/**
 * One SRT block: its number, start and end times ("00:01:02,500") and its text.
 */
public class SubtitleCue {
    public String index;
    public String startTime;
    public String endTime;
    public String text;

    public SubtitleCue(String index, String startTime, String endTime, String text) {
        this.index = index;
        this.startTime = startTime;
        this.endTime = endTime;
        this.text = text;
    }
}
