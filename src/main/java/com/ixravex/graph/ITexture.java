/*
 * Contract for textures that can be loaded, released and queried.
 */
package com.ixravex.graph;

/**
 * 加载纹理的接口
 *
 */
public interface ITexture {
	void load();
	void release();
	void isLoaded();
}
