/*
 * Callback contract for media loading and playback events: starts, completions, cancellations and
 * failures of loads, plus timeline, format, bandwidth, dropped-frame, video-size and audio-session
 * changes. Every method but onTimelineChanged takes an EventTime first, and all return void, so
 * implementations act only through side effects.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzce;

import java.io.IOException;

public interface MediaEventListener {

    /**
     * The error here is a zzce, while onLoadFailed carries an IOException and a wasCanceled flag.
     */
    void onLoadError(EventTime eventTime, zzce error);

    void onLoadStarted(EventTime eventTime, MediaPeriodId oldPeriod, MediaPeriodId newPeriod, int reason);

    void onLoadCanceled(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData);

    void onTimelineChanged(Timeline timeline, TimelineChangeReason reason);

    void onDownstreamFormatChanged(EventTime eventTime, Format format);

    void onMediaItemTransition(EventTime eventTime, Object item, long time);

    void onLoadCompleted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData);

    void onBandwidthSample(EventTime eventTime, int elapsedMs, long bytesLoaded, long bitrateEstimate);

    void onDroppedFrames(EventTime eventTime, int droppedFrames, long elapsedMs);

    void onVideoSizeChanged(EventTime eventTime, VideoSize videoSize);

    void onAudioSessionIdChanged(EventTime eventTime, int audioSessionId);

    void onLoadFailed(EventTime eventTime, DataSpec dataSpec, MediaLoadInfo loadInfo, IOException error, boolean wasCanceled);

    void onUpstreamDiscarded(EventTime eventTime, MediaLoadInfo loadInfo);

}
