package com.tortenex.wanya.bean;

/**
 * Answer of client/open. No member is read anywhere.
 */
public class SplashBean {

}
