/* Stand-in for Google Mobile Ads (play-services-ads, not served here): a native ad's media frame, a plain FrameLayout. */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.MediaContent;

public final class MediaView extends FrameLayout {
  private MediaContent mediaContent;

  public MediaView(@NonNull Context context) {
    super(context);
  }

  public MediaView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public MediaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Nullable
  public MediaContent getMediaContent() {
    return mediaContent;
  }

  /**
   * This only stores the content and draws nothing, whereas the real MediaView shows its image or
   * video.
   */
  public void setMediaContent(@Nullable MediaContent mediaContent) {
    this.mediaContent = mediaContent;
  }
}
