// Stand-in for the live video SDK's video view (com.tencent.rtmp.ui): shows the URL of the stream played into it.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TXCloudVideoView extends TextView {

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
