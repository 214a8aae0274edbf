/*
 * Declares an empty class with no members, no superclass and no behaviour.
 */
package com.lornemex.cn.base;

public class BaseFragment {
}
