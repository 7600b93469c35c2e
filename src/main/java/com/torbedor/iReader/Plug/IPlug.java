/*
 * Plugins report an info string and accept a platform, returning success.
 */
package com.torbedor.iReader.Plug;

/**
 * 插件接口
 */
public interface IPlug
{
	String getPlugInfo();

	boolean setPlatform(IPlatform plat);
}
