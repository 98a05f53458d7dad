package com.obrirel.telnorix.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import app.videochat.ui.ZegoEngine;

/**
 * One video of a call: the surface the SDK renders a stream into, and which stream that is, either
 * the user's own published stream or the other side's played one.
 */
public class VideoLiveView extends FrameLayout {

    public TextureView textureView;
    public String streamId;
    /**
     * True while this view holds the user's own published stream.
     */
    public boolean publishing;
    /**
     * True when the stream was bound through the Zego engine; Agora streams are only ids here.
     */
    public boolean zegoBound;

    public VideoLiveView(Context context) {
        super(context);
        init(context);
    }

    public VideoLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        setBackgroundColor(Color.BLACK);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Plays the other side's Zego stream here. */
    public void setPlayingStream(ZegoStreamInfo info) {
        setStream(info == null ? null : info.streamID, false);
        zegoBound = info != null;
        if (info != null) {
            ZegoEngine.getInstance().startPlayingStream(info.streamID, textureView);
        }
    }

    public void setPlayingStream(int rid) {
        setStream(String.valueOf(rid), false);
    }

    public void setPublishStream(int rid) {
        setStream(String.valueOf(rid), true);
    }

    /**
     * This view shows the published stream; the played one belongs to the other view of the call.
     */
    public void setStreamIds(String publishStreamId, String playStreamId) {
        setStream(publishStreamId, true);
        zegoBound = true;
    }

    /**
     * Shows the user's own stream and publishes it on Zego under streamId; the title only labels
     * it for the SDK.
     */
    public void setPublishInfo(String publishStreamId, String title) {
        setStream(publishStreamId, true);
        zegoBound = true;
        ZegoEngine.getInstance().startPublishing(publishStreamId, title);
    }

    /**
     * Shows the Zego camera preview of the user's own stream.
     */
    public void startPreview() {
        publishing = true;
        zegoBound = true;
        startRender();
        ZegoEngine.getInstance().startPreview(textureView);
    }

    /**
     * The given view takes the camera preview while this one plays the other side.
     */
    public void setPreviewView(VideoLiveView previewView) {
        previewView.startPreview();
    }

    public final void setStream(String id, boolean publish) {
        streamId = id;
        publishing = publish;
        zegoBound = false;
    }

    /**
     * True when this view holds the user's own published stream.
     */
    public boolean isRendering() {
        return publishing;
    }

    public void startRender() {
        textureView.setVisibility(VISIBLE);
    }

    public void stopRender() {
        textureView.setVisibility(INVISIBLE);
    }

    /**
     * Exchanges streams with the other view, so the big and the small video change places.
     */
    public void swapWith(VideoLiveView other) {
        String id = streamId;
        boolean publish = publishing;
        boolean zego = zegoBound;
        int visibility = textureView.getVisibility();
        setStream(other.streamId, other.publishing);
        textureView.setVisibility(other.textureView.getVisibility());
        other.setStream(id, publish);
        other.textureView.setVisibility(visibility);
        boolean otherZego = other.zegoBound;
        other.zegoBound = zego;
        zegoBound = otherZego;
        rebindStream();
        other.rebindStream();
    }

    private void rebindStream() {
        if (!zegoBound) {
            return;
        }
        if (publishing) {
            ZegoEngine.getInstance().startPreview(textureView);
        } else if (streamId != null) {
            ZegoEngine.getInstance().startPlayingStream(streamId, textureView);
        }
    }

    /**
     * Forgets the stream when the call ends.
     */
    public void release() {
        setStream(null, false);
        stopRender();
    }
}
