/*
 * A single-field editor for the display name. It takes its starting text from the launching intent
 * under transferKey. When sureBtn is clicked it returns the field's text under the same key with
 * RESULT_OK and finishes; ModifyUserInforVc reads it for request code 1001. Back press leaves with
 * no result set, which Android reports as RESULT_CANCELED, so the caller keeps the old name.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.UserInforModifyVc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.R;

public class ModifyUserNameVc extends BaseActivity {

    @Bind(R.id.editText) EditText editText;

    /**
     * The same key carries the name both ways, in the launching intent and in the returned result.
     */
    public static  final String transferKey = "userName";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_user_name_vc);
        ButterKnife.bind(this);


        if (savedInstanceState != null && savedInstanceState.get(transferKey) != null) {
            String userName = editText.getText().toString();
            editText.setText(userName);
        }else {
            if (getIntent().getStringExtra(transferKey )!= null) {
                String userName = getIntent().getStringExtra(transferKey);
                editText.setText(userName);
            }
        }

        // The soft keyboard is requested 500 ms after onCreate, through the delayed runnable.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        }, 500);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.sureBtn:
            {
                Intent intent = new Intent();
                if (editText.getText() != null) {
                    intent.putExtra(transferKey,editText.getText().toString());
                }

                // RESULT_OK is sent even when the field is empty, and the caller then saves "" as
                // the name.
                setResult(RESULT_OK,intent);
                finish();
            }
            break;
            default:
                break;
        }
    }
}
