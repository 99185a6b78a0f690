/*
 * Builds a placeholder panel for when there is no content to show. The constructor inflates a
 * layout into an EmptyViewHolder, fills its title and button for one of three styles, sizes the
 * background to the parent's measured height before each draw, and starts the panel hidden.
 * Callers get the holder from build() to add its views. They then toggle the background with
 * show() and dismiss(), while setViewStyle can change the text later and reuses the listener given
 * at construction.
 */
package com.example.pengtao.tuiguangplatform.PTViews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.R;

public class EmptyViewBuilder {
    private EmptyViewHolder viewHolder;
    private View.OnClickListener listener;


    public static final int EmptyView_NotLogin = 0;
    public static final int EmptyView_LoginOut = 1;
    public static final int EmptyView_NoTask = 2;



    public EmptyViewBuilder(Context context, int viewStyle,final View parentView, View.OnClickListener clickListener){
        // The layout is inflated without a parent, so its root layout parameters are not applied.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.my_task_vc_not_login_view, null);
        viewHolder = new EmptyViewHolder(emptyView);
        this.listener = clickListener;

        // With no parentView the constructor stops here, so no style text is set, no height
        // tracking starts and the panel is not hidden.
        if(viewHolder == null || parentView == null)
            return;

        ViewTreeObserver.OnPreDrawListener predrawListener = new ViewTreeObserver.OnPreDrawListener(){
            @Override
            public boolean onPreDraw() {
                // This runs before every draw of parentView, so bgView keeps following the
                // parent's current measured height; the listener is never removed, and returning
                // true lets the draw proceed.
                maxHeight = parentView.getMeasuredHeight();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight);
                viewHolder.bgView.setLayoutParams(layoutParams);
                return true;
            }
        };

        this.setViewStyle(viewStyle);

        parentView.getViewTreeObserver().addOnPreDrawListener(predrawListener);

        // Hidden last, so the panel stays GONE until show() is called.
        this.dismiss();
    }

    public EmptyViewHolder build(){
        return viewHolder;
    }

    private int maxHeight;

    public void show(){
        viewHolder.bgView.setVisibility(View.VISIBLE);
    }

    public void dismiss(){
        viewHolder.bgView.setVisibility(View.GONE);
    }


    public void setViewStyle(int style)
    {
        // An unknown style falls to default and leaves the current text and button unchanged,
        // while EmptyView_NoTask hides the button but keeps any listener set before.
        switch (style)
        {
            case EmptyView_NotLogin:
            {
                viewHolder.titleLabel.setText("您还未登陆,现在登录？");
                viewHolder.loginBtn.setText("立即登录");
                viewHolder.loginBtn.setOnClickListener(this.listener);
                viewHolder.loginBtn.setVisibility(View.VISIBLE);
                break;
            }
            case EmptyView_LoginOut:
            {
                viewHolder.titleLabel.setText("您已在其他地方登陆,重新登录？");
                viewHolder.loginBtn.setText("重新登录");
                viewHolder.loginBtn.setOnClickListener(this.listener);
                viewHolder.loginBtn.setVisibility(View.VISIBLE);
                break;
            }
            case EmptyView_NoTask:
            {
                viewHolder.titleLabel.setText("当前类型没有任何任务,看一看其他类型的任务吧！");
                viewHolder.loginBtn.setVisibility(View.GONE);
                break;
            }
            default:
            {
                break;
            }
        }
    }


    public static class EmptyViewHolder{
        public View parentView;

        @Bind(R.id.bgView)
        LinearLayout bgView;

        @Bind(R.id.titleLabel) TextView titleLabel;

        @Bind(R.id.loginBtn) Button loginBtn;



        EmptyViewHolder(View view){
            parentView = view;
            ButterKnife.bind(this,view);
        }

    }

}
