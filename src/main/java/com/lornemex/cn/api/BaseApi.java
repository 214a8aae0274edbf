package com.lornemex.cn.api;

/**
 * 接口类的基类（UserApi、OtherApi、WalletApi 继承它），各接口都是静态方法，这里没有共用成员。
 */
public class BaseApi {
}
