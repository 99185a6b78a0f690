package com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MyHasMakeTaskClasses;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.example.pengtao.tuiguangplatform.Base.BaseActivity;
import com.example.pengtao.tuiguangplatform.Base.BaseFragment;
import com.example.pengtao.tuiguangplatform.Main.FragmentTabAdapter;
import com.example.pengtao.tuiguangplatform.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Review screen of one in-progress task: tab 0 holds the pending submissions, tab 1 the handled
 * ones. Started with the task id under "TaskTId"; both fragments read it from this activity's
 * intent themselves.
 */
public class DealMyHaveMakeTaskVc extends BaseActivity {
    private final List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_my_have_make_task_vc);

        fragments.add(new DealMyMakeTaskFragment());
        fragments.add(new MyHaveDealedMakeTaskFragment());
        RadioGroup tabsRg = (RadioGroup) findViewById(R.id.dealTabsRg);
        new FragmentTabAdapter(self, fragments, R.id.dealContentView, tabsRg);
    }
}
