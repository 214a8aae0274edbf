/*
 * Empty class with no fields or methods.
 */
package com.lornemex.cn.bean;

public class Img {
}
