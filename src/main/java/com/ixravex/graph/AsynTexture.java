/*
 * An ITexture whose image loads asynchronously, adding an isLoading hook.
 */
package com.ixravex.graph;

/**
 * 
 * 动态纹理，用于图片的异步加载，
 */
public interface AsynTexture extends ITexture {
	void isLoading();
}
