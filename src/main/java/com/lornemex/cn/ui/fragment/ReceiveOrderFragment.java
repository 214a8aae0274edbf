package com.lornemex.cn.ui.fragment;

import com.lornemex.cn.base.BaseTabFragment;

/**
 * Des: 接单界面
 * ClassName:   ReceiveOrderFragment
 */
public class ReceiveOrderFragment extends BaseTabFragment {
}
