package com.zs.sdkpay.utils;

/**
 * 用来加载图片的类. PayMentAdapter keeps one but loads its icons with Glide.
 */
public class ImageLoader {
}
