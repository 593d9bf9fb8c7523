package cn.com.dalratix.android.global.base;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
