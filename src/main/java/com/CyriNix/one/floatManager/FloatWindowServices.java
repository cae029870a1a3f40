/*
 * Shows a floating window over other apps for an ongoing chat and keeps it until the service is
 * destroyed. Binding reads the play and push URLs and the anchor flag from the intent, adds the
 * window, then fills it. With no play URL a small draggable timer panel is shown; otherwise two
 * frames host the play and push video holders. Taps, or the chat's end callback from
 * ChatBaseActivity, reopen the anchor or audience activity, and onDestroy removes the window and
 * tears down both holders.
 */
package com.CyriNix.one.floatManager;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.CyriNix.common.utils.DpUtil;
import com.CyriNix.common.utils.ScreenDimenUtil;
import com.CyriNix.one.R;
import com.CyriNix.one.activity.ChatAnchorActivity;
import com.CyriNix.one.activity.ChatAudienceActivity;
import com.CyriNix.one.activity.ChatBaseActivity;
import com.CyriNix.one.views.AbsChatLivePlayViewHolder;
import com.CyriNix.one.views.ChatLivePlayTxViewHolder;

import java.util.List;

public class FloatWindowServices extends Service{
    /**
     * Intent extra keys read in onBind; the binding intent must carry them.
     */
    public static String FLOAT_PLAY_URL="FLOAT_PLAY_URL";
    public static String FLOAT_PUSH_URL="FLOAT_PUSH_URL";
    public static String FLOAT_IS_ANCHOR="FLOAT_IS_ANCHOR";
    private View mFloatingLayout;
    private WindowManager winManager;
    private LayoutParams wmParams;
    private LayoutInflater inflater;
    private LinearLayout linearLayout;
    /**
     * Raw screen coordinates of the last processed touch point; each MOVE adds the change since
     * this point to the window position and then overwrites it.
     */
    private int mTouchStartX;
    private int mTouchStartY;
    private int mTouchCurrentX;
    private int mTouchCurrentY;
    /**
     * View-local coordinates at ACTION_DOWN, compared with mStopX and mStopY at ACTION_UP to
     * decide whether the gesture counts as a drag.
     */
    private int mStartX;
    private int mStartY;
    private int mStopX;
    private int mStopY;
    private boolean isMove;
    private long rangeTime;
    private FrameLayout float_play;
    private FrameLayout float_push;
    private String playUrl;
    private String pushUrl;
    private boolean isAnchor;
    /**
     * Set to false whenever a tap or chat end reopens an activity.
     */
    public static boolean isShow = false;

    //主播播放界面
    protected AbsChatLivePlayViewHolder mPushPlayViewHolder;
    //用户播放界面
    protected AbsChatLivePlayViewHolder mPlayViewHolder;
    //计时
    private Chronometer chronometer;
    public class MyBinder extends Binder{
        /**
         * 获取当前Service的实例
         */
        public FloatWindowServices getService(){
            return FloatWindowServices.this;
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        // All window setup happens on bind, so the extras must be read before initFloating decides
        // which panel to show.
        playUrl=intent.getStringExtra(FLOAT_PLAY_URL);
        pushUrl=intent.getStringExtra(FLOAT_PUSH_URL);
        isAnchor=intent.getBooleanExtra(FLOAT_IS_ANCHOR,false);
        // initWindow must run first because initFloating looks up its views inside the layout that
        // initWindow inflates and adds.
        initWindow();
        initFloating();
        return new MyBinder();
    }
    @Override
    public void onCreate() {
        super.onCreate();
    }
    //初始化悬浮窗
    @SuppressLint("ClickableViewAccessibility")
    private void initFloating() {
        linearLayout = mFloatingLayout.findViewById(R.id.line1);
        linearLayout.setOnClickListener(new OnClickListener() {//跳转
            @Override
            public void onClick(View v) {
                startActivity();
            }
        });
        float_play = mFloatingLayout.findViewById(R.id.float_play);
        float_push = mFloatingLayout.findViewById(R.id.float_push);
        float_play.setOnClickListener(new OnClickListener() {//跳转
            @Override
            public void onClick(View v) {
                startActivity();
            }
        });
        final TextView textView = mFloatingLayout.findViewById(R.id.float_time);
        // An empty play URL selects the timer panel, which alone gets the drag listener; in the
        // video mode only float_play reacts to taps and float_push gets no listener.
        if (TextUtils.isEmpty(playUrl)){
            linearLayout.setVisibility(View.VISIBLE);
            float_play.setVisibility(View.GONE);
            float_push.setVisibility(View.GONE);
            linearLayout.setOnTouchListener(new FloatingListener());//拖动
        }else {
            float_play.setVisibility(View.VISIBLE);
            float_push.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            onChatPlaySuccess(playUrl);
            // An empty push URL leaves float_push visible but empty, because onChatPushSuccess
            // does nothing for it.
            onChatPushSuccess(pushUrl);
        }
        // Registers a static listener, so chat time updates reach this window's text view and the
        // chat ending reopens the activity through the same debounced path as a tap.
        ChatBaseActivity.setOnChatTimeListener(new ChatBaseActivity.OnChatTimeListener() {
            @Override
            public void onListener(String time) {
                textView.setText(time);
            }

            @Override
            public void onEndListener() {
                startActivity();
            }
        });
    }
    private void startActivity(){
        // The timestamp is shared through ChatBaseActivity.oldTime, so taps and the end callback
        // are debounced together: with the last jump at 10000 ms, a request at 11500 ms is ignored
        // (1500 < 2000) and one at 12000 ms goes through.
        long currentTimeMillis = System.currentTimeMillis();
        // 2 秒内不重复跳转
        if (currentTimeMillis - ChatBaseActivity.oldTime < 2000L) {
            return;
        }
        ChatBaseActivity.oldTime = currentTimeMillis;
        isShow = false;
        Class<?> cls=ChatAudienceActivity.class;
        // The anchor flag from the binding intent picks which activity to open; the default is the
        // audience one.
        if (isAnchor){
            cls= ChatAnchorActivity.class;
        }
        Intent intent = new Intent(FloatWindowServices.this, cls);
        // Needed because the activity is started from a service context, which has no task of its
        // own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void removeFromRecents() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.AppTask> taskList = am.getAppTasks();
            for (ActivityManager.AppTask task : taskList) {
                ActivityManager.RecentTaskInfo info = task.getTaskInfo();
                    if (info.baseActivity != null && info.baseActivity.getPackageName().equals(getPackageName())
                            && info.baseActivity.getClassName().equals(this.getClass().getName())){
                        if (isShow){
                            task.setExcludeFromRecents(false);
                        }else {
                            task.setExcludeFromRecents(true);
                        }
                        return;
                }
            }
        }
    }
    //初始化windowManager
    private void initWindow(){
        winManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);//获取windowManager
        // winManager is assigned just above, so getWindowLayoutParams takes its display branch
        // when called from here.
        wmParams = getWindowLayoutParams();    //获取LayoutParams
        inflater = LayoutInflater.from(getApplicationContext());//获取LayoutInflater
        // Inflated with a null parent since the view becomes the root of a separate window rather
        // than part of an activity layout.
        mFloatingLayout = inflater.inflate(R.layout.float_remoteview, null);
        //添加mFloatingLayout
        winManager.addView(mFloatingLayout, wmParams);
    }

    private LayoutParams getWindowLayoutParams(){
        LayoutParams wmParams = new LayoutParams();
        wmParams.format = PixelFormat.TRANSLUCENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.KITKAT) {
            wmParams.type = LayoutParams.TYPE_TOAST;
        } else {
            wmParams.type = LayoutParams.TYPE_PHONE;
        }
        // Not focusable and not touch modal, so key input and touches outside the small window
        // keep going to whatever is underneath.
        wmParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_HARDWARE_ACCELERATED | LayoutParams.FLAG_LAYOUT_IN_SCREEN | LayoutParams.FLAG_NOT_TOUCH_MODAL
                | LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | LayoutParams.FLAG_LAYOUT_INSET_DECOR;
        wmParams.width = LayoutParams.WRAP_CONTENT;
        wmParams.height = LayoutParams.WRAP_CONTENT;
        // With TOP|LEFT gravity, x and y are offsets from the screen's top-left corner, which the
        // drag code adds to directly.
        wmParams.gravity = Gravity.TOP | Gravity.LEFT;
        if (winManager != null) {
            Display display = winManager.getDefaultDisplay();//窗口管理获取默认显示
            Point point = new Point();
            display.getSize(point);//显示点
            // Starts near the right edge: if the display is 1080 px wide and dp2px(120) returns
            // 360, x is 720, and y is dp2px(100) from the top.
            wmParams.x = point.x - DpUtil.dp2px(120);
            wmParams.y = DpUtil.dp2px(100);
        } else {
            wmParams.x = 0;
            wmParams.y = 0;
        }
        return wmParams;
    }
    /**
     * 拖动
     */
    private class FloatingListener implements View.OnTouchListener{
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning isMove matters: it is false through DOWN and MOVE, so the view still sees
            // those events, and true on UP only after a drag, which keeps the view's click
            // handling from receiving the release and stops a drag from opening the activity.
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN://按下
                    isMove = false;
                    mTouchStartX = (int) event.getRawX();
                    mTouchStartY = (int) event.getRawY();

                    mStartX = (int) event.getX();
                    mStartY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_MOVE://移动
                    mTouchCurrentX = (int) event.getRawX();
                    mTouchCurrentY = (int) event.getRawY();
                    // Moves by the change since the previous event: DOWN at rawX 500 then MOVE to
                    // 530 adds 30 to x, and the start point becomes 530 so the next MOVE adds only
                    // the further change.
                    wmParams.x += mTouchCurrentX - mTouchStartX;
                    wmParams.y += mTouchCurrentY - mTouchStartY;
                    winManager.updateViewLayout(mFloatingLayout, wmParams);
                    mTouchStartX = mTouchCurrentX;
                    mTouchStartY = mTouchCurrentY;
                    break;
                case MotionEvent.ACTION_UP://放开
                    mStopX = (int) event.getX();
                    mStopY = (int) event.getY();
                    // Any local shift of 1 px or more counts as a drag; an exactly unmoved press
                    // stays a tap.
                    if (Math.abs(mStartX - mStopX) >= 1 || Math.abs(mStartY - mStopY) >= 1) {
                        isMove = true;
                    }
                    // On every release x is set to the screen width from ScreenDimenUtil while y
                    // keeps the dragged value, so the window is pushed back to that horizontal
                    // position.
                    wmParams.x = ScreenDimenUtil.getInstance().getScreenWdith();
                    winManager.updateViewLayout(mFloatingLayout, wmParams);
                    break;
            }
            return isMove;
        }
    }


    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Service被销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The window was added in onBind, so it is removed here; removing it is the caller's only
        // way to take the floating view off screen.
        winManager.removeView(mFloatingLayout);
        playUrl=null;
        pushUrl=null;
        System.out.println("aaaaaaaaaaaaaaaaaa:onDestroy");
        // Each holder is stopped, detached from its frame and released, then nulled so a later
        // call finds nothing left to release.
        if (mPlayViewHolder != null) {
            mPlayViewHolder.stopPlay();
            mPlayViewHolder.removeFromParent();
            mPlayViewHolder.release();
            mPlayViewHolder = null;
        }
        if (mPushPlayViewHolder != null) {
            mPushPlayViewHolder.stopPlay();
            mPushPlayViewHolder.removeFromParent();
            mPushPlayViewHolder.release();
            mPushPlayViewHolder = null;
        }
    }
    /**
     * 直播开始:播放流
     */
    private void onChatPlaySuccess(String playUrl) {
        if (!TextUtils.isEmpty(playUrl)) {
            // A holder already present is detached and released before a new one is made, so
            // repeated calls never leave two players in the same frame.
            if (mPlayViewHolder != null) {
                mPlayViewHolder.removeFromParent();
                mPlayViewHolder.release();
                mPlayViewHolder = null;
            }
            // The holder is attached to float_play, so float_play must already be looked up, which
            // initFloating does before calling this.
            mPlayViewHolder = new ChatLivePlayTxViewHolder(this, float_play);
            mPlayViewHolder.addToParent();
            // Subscribes the holder to lifecycle events before playback starts.
            mPlayViewHolder.subscribeActivityLifeCycle();
            mPlayViewHolder.startPlay(playUrl);
        }
    }
    /**
     * 直播开始:推流
     */
    private void onChatPushSuccess(String pushUrl) {
        if (!TextUtils.isEmpty(pushUrl)) {
            // Same replace-then-start sequence as the play holder, but targeting float_push with
            // the push URL.
            if (mPushPlayViewHolder != null) {
                mPushPlayViewHolder.removeFromParent();
                mPushPlayViewHolder.release();
                mPushPlayViewHolder = null;
            }
            mPushPlayViewHolder = new ChatLivePlayTxViewHolder(this, float_push);
            mPushPlayViewHolder.addToParent();
            mPushPlayViewHolder.subscribeActivityLifeCycle();
            mPushPlayViewHolder.startPlay(pushUrl);
        }
    }
}
