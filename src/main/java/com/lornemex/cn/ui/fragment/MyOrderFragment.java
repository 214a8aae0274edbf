/*
 * Tab fragment that adds nothing to BaseTabFragment's behaviour.
 */
package com.lornemex.cn.ui.fragment;

import com.lornemex.cn.base.BaseTabFragment;

public class MyOrderFragment extends BaseTabFragment {
}
