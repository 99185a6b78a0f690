package com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.example.pengtao.tuiguangplatform.Base.BaseFragment;
import com.example.pengtao.tuiguangplatform.Main.FragmentTabAdapter;
import com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLinePersonalClasses.OnlinePersonalFragment;
import com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLineTaskClasses.OnlineCooperateFragment;
import com.example.pengtao.tuiguangplatform.OnLineTaskHomeVc.OnLineTaskClasses.OnlineOfficialFragment;
import com.example.pengtao.tuiguangplatform.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The online-task tab. Three buttons switch between official, cooperation and personal tasks,
 * each a child fragment that a FragmentTabAdapter over the child fragment manager hides or shows.
 * A child loads its first page from onResume only when its isTop is set, so isTop is kept true on
 * the shown child alone, and only while this tab is itself the shown one.
 */
public class OnLineTaskHomeFragment extends BaseFragment {
    private final List<BaseFragment> childFragments = new ArrayList<>();
    private RadioGroup titleRadioGroup;
    private FragmentTabAdapter childTabAdapter;

    public OnLineTaskHomeFragment() {
        childFragments.add(new OnlineOfficialFragment());
        childFragments.add(new OnlineCooperateFragment());
        childFragments.add(new OnlinePersonalFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_on_line_task_home, container, false);
        titleRadioGroup = (RadioGroup) view.findViewById(R.id.onLineTaskRadioGroup);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        childTabAdapter = new FragmentTabAdapter(getChildFragmentManager(), childFragments, R.id.onLineTaskContentView, titleRadioGroup);
    }

    /**
     * Runs when the system resumes this fragment, and when FragmentTabAdapter shows this tab
     * again. In the first case the children are resumed right after this by the system; in the
     * second they are already resumed, so the shown child's onResume is called here. The shown
     * child takes this fragment's own isTop; the hidden ones are never top.
     */
    @Override
    public void onResume() {
        super.onResume();

        BaseFragment child = childTabAdapter.getCurrentFragment();
        for (BaseFragment each : childFragments) {
            each.isTop = isTop && each == child;
        }
        if (child.isResumed()) {
            child.onResume();
        }
    }
}
