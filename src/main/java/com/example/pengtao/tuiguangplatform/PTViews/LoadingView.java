/*
 * A LinearLayout that holds an inflated loading layout with a message label. Every constructor
 * inflates it through initSubViews, and setMessage shows or hides the label.
 */
package com.example.pengtao.tuiguangplatform.PTViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.pengtao.tuiguangplatform.R;

public class LoadingView extends LinearLayout {

    private View subView;
    private TextView msgLabel;

    public LoadingView(Context context) {
        super(context);

        initSubViews();
    }

    public LoadingView(Context context,AttributeSet attrs){
        super(context,attrs);

        initSubViews();
    }

    public LoadingView(Context context,String msg){
        super(context);

        initSubViews();

        setMessage(msg);
    }

    public LoadingView(Context context,AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);

        initSubViews();
    }




    public void setMessage(String message){
        msgLabel.setText(message);

        // A null or empty message hides the label with GONE so it takes no space, and any other
        // text makes it visible.
        if(message == null || message.length() == 0)
            msgLabel.setVisibility(GONE);
        else
            msgLabel.setVisibility(VISIBLE);

    }



    private void initSubViews(){
        // The null check stops a repeated call from adding the layout a second time.
        if(subView == null){
            subView = LayoutInflater.from(getContext()).inflate(R.layout.loading_dialog_view, null);

            this.addView(subView);

            msgLabel = (TextView)subView.findViewById(R.id.messageLabel);
        }
    }

}
