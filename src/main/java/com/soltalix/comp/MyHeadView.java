/*
 * Implements a pull-to-refresh header for SmartRefreshLayout that plays a looping animation of two
 * views while a refresh runs. initView inflates the layout and builds two mirrored three-stage
 * animator chains, one per view. Each stage starts the next from its end listener. onStateChanged
 * starts both chains on Refreshing and sets bStart. The last stage restarts its chain only while
 * bStart is true. onFinish clears the flag, so each loop stops at its rest position after the
 * cycle that is running.
 */
package com.soltalix.comp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.soltalix.R;
import com.soltalix.activity.BaseActivity;

public class MyHeadView extends RelativeLayout implements RefreshHeader
{
    /**
     * 两个亮点的动画对象
     */
    private LinearLayout liner1;
    /**
     * liner1 moves right and liner2 moves left by the same distances, so the pair spreads apart
     * and closes symmetrically.
     */
    private LinearLayout liner2;

    /**
     * 第一个亮点的移动、变小、恢复动画
     */
    private AnimatorSet  animatorSet_1_1 = new AnimatorSet();
    private AnimatorSet  animatorSet_1_2 = new AnimatorSet();
    private AnimatorSet  animatorSet_1_3 = new AnimatorSet();

    /**
     * 第二个亮点的移动、变小、恢复动画
     */
    private AnimatorSet  animatorSet_2_1 = new AnimatorSet();
    private AnimatorSet  animatorSet_2_2 = new AnimatorSet();
    private AnimatorSet  animatorSet_2_3 = new AnimatorSet();

    /**
     * 亮点移动的基准距离（dp，初始化时换算为像素）
     */
    private float        width           = 2 * 12;

    /**
     * This is the loop flag. onStateChanged sets it to true and onFinish sets it to false, and
     * only the end listeners of the third stages read it.
     */
    private boolean      bStart          = false;


    public MyHeadView( Context context )
    {
        super( context );
        initView( context );
    }

    public MyHeadView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        initView( context );
    }

    public MyHeadView( Context context, AttributeSet attrs, int defStyleAttr )
    {
        super( context, attrs, defStyleAttr );
        initView( context );
    }

    private void initView( Context context )
    {
        // The context must be a BaseActivity or this cast throws. The 24 dp base is scaled by its
        // density, so a density of 2.0 gives 48 px.
        width = width * ( ( BaseActivity )context ).density;

        /**
         * 加载头文件
         */
        LayoutInflater mInflater = ( LayoutInflater )context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // The views are attached to this RelativeLayout, and the findViewById calls below depend
        // on that.
        mInflater.inflate( R.layout.loading_cicle, this, true );

        /**
         * 获取view
         */
        liner1 = ( LinearLayout )findViewById( R.id.liner1 );
        liner2 = ( LinearLayout )findViewById( R.id.liner2 );

        /**
         * 定义两个亮点向左右的移动动画方案
         */
        animatorSet_1_1.playTogether( ObjectAnimator.ofFloat( liner1, "translationX", 0.0f, 1.0f * width ) );
        // This is stage one, outward over 800 ms. With width 48 px, liner1 goes 0→48 and liner2
        // goes 0→-48.
        animatorSet_2_1.playTogether( ObjectAnimator.ofFloat( liner2, "translationX", 0.0f, -1.0f * width ) );

        /**
         * 定义两个亮点的移动收缩动画方案
         */
        animatorSet_1_2.playTogether( ObjectAnimator.ofFloat( liner1, "translationX", 1.0f * width, 0.5f * width ),
                                      ObjectAnimator.ofFloat( liner1, "scaleX", 1.0f, 0.5f ),
                                      ObjectAnimator.ofFloat( liner1, "scaleY", 1.0f, 0.5f ) );

        // Stage two starts exactly where stage one ended, so no jump is visible. It pulls each
        // view halfway back (±48→±24) while halving its scale.
        animatorSet_2_2.playTogether( ObjectAnimator.ofFloat( liner2, "translationX", -1.0f * width, -0.5f * width ),
                                      ObjectAnimator.ofFloat( liner2, "scaleX", 1.0f, 0.5f ),
                                      ObjectAnimator.ofFloat( liner2, "scaleY", 1.0f, 0.5f ) );

        /**
         * 收缩动画完成后，恢复原位置和原大小
         */
        animatorSet_1_3.playTogether( ObjectAnimator.ofFloat( liner1, "translationX", 0.5f * width, 0.0f * width ),
                                      ObjectAnimator.ofFloat( liner1, "scaleX", 0.5f, 1.0f ),
                                      ObjectAnimator.ofFloat( liner1, "scaleY", 0.5f, 1.0f ) );

        // Stage three returns translation to 0 and scale to 1, so each 800+400+400 = 1600 ms cycle
        // ends in the starting state and can be replayed without a jump.
        animatorSet_2_3.playTogether( ObjectAnimator.ofFloat( liner2, "translationX", -0.5f * width, 0.0f * width ),
                                      ObjectAnimator.ofFloat( liner2, "scaleX", 0.5f, 1.0f ),
                                      ObjectAnimator.ofFloat( liner2, "scaleY", 0.5f, 1.0f ) );

        /**
         * 设定移动动画时间
         */
        animatorSet_1_1.setDuration( 800 );
        animatorSet_1_2.setDuration( 400 );
        animatorSet_1_3.setDuration( 400 );

        animatorSet_2_1.setDuration( 800 );
        animatorSet_2_2.setDuration( 400 );
        animatorSet_2_3.setDuration( 400 );

        /**
         * 添加监听，依次串联动画，刷新中时循环播放
         */
        animatorSet_1_1.addListener( new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd( Animator animation )
            {
                // Chaining through end listeners lets each stage begin only after the previous one
                // completes, and lets the third stage decide whether to loop.
                animatorSet_1_2.start();
            }

        } );

        animatorSet_1_2.addListener( new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd( Animator animation )
            {
                animatorSet_1_3.start();
            }

        } );

        animatorSet_1_3.addListener( new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd( Animator animation )
            {
                // When bStart is false the chain simply stops here, at rest. A refresh finishing
                // mid-cycle therefore lets up to 1600 ms of animation complete instead of cutting
                // it off.
                if ( bStart == true )
                {
                    animatorSet_1_1.start();
                }
            }

        } );

        animatorSet_2_1.addListener( new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd( Animator animation )
            {
                animatorSet_2_2.start();
            }

        } );

        animatorSet_2_2.addListener( new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd( Animator animation )
            {
                animatorSet_2_3.start();
            }

        } );

        animatorSet_2_3.addListener( new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd( Animator animation )
            {
                if ( bStart == true )
                {
                    // This mirrors the liner1 loop check. The two chains have equal durations but
                    // loop independently of each other.
                    animatorSet_2_1.start();
                }
            }

        } );
    }

    /**
     * @return 指示器显示的样式：Translate 平移，指示器跟着内容滚动而滚动
     */
    @Override
    public SpinnerStyle getSpinnerStyle()
    {
        // Translate makes the header scroll with the content rather than stay fixed behind it.
        return SpinnerStyle.Translate;
    }

    /**
     * 状态改变监听，进入刷新状态时开始播放动画
     * 
     * @param refreshLayout 刷新布局
     * @param oldState 前一个状态
     * @param newState 新的状态
     */
    @Override
    public void onStateChanged( RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState )
    {
        switch ( newState )
        {
            case Refreshing:
                // All three stages are checked because a cycle still finishing from an earlier
                // refresh counts as running. Starting stage one again then would run two
                // overlapping chains on the same view.
                if ( !animatorSet_1_1.isRunning() && !animatorSet_1_2.isRunning() && !animatorSet_1_3.isRunning() )
                {
                    animatorSet_1_1.start();
                }
                if ( !animatorSet_2_1.isRunning() && !animatorSet_2_2.isRunning() && !animatorSet_2_3.isRunning() )
                {
                    animatorSet_2_1.start();
                }
                // The flag is first read when a cycle ends, after this method returns. Setting it
                // after start() therefore still keeps the loop going.
                bStart = true;
                break;
        }
    }

    @Override
    public void setPrimaryColors( int ...colors )
    {
    }

    @Override
    public void onInitialized( RefreshKernel kernel, int height, int maxDragHeight )
    {
    }

    @Override
    public void onStartAnimator( RefreshLayout layout, int height, int maxDragHeight )
    {
    }

    @Override
    public int onFinish( RefreshLayout layout, boolean success )
    {
        // Clearing the flag does not cancel any animator. The loops wind down through the stage 3
        // end-listener check.
        bStart = false;
        return 500; // 延迟500毫秒之后再弹回
    }

    @Override
    public boolean isSupportHorizontalDrag()
    {
        // Horizontal drag is reported as unsupported, which matches the empty onHorizontalDrag
        // below.
        return false;
    }

    @Override
    public void onHorizontalDrag( float percentX, int offsetX, int offsetMax )
    {
    }

    @Override
    public View getView()
    {
        return this;// 真实的视图就是自己，不能返回null
    }

    @Override
    public void onMoving( boolean isDragging, float percent, int offset, int height, int maxDragHeight )
    {
    }

    @Override
    public void onReleased( RefreshLayout refreshLayout, int height, int maxDragHeight )
    {
    }
}
