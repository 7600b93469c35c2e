/*
 * Document fingerprint service: version, direction flag, string length, feature string of text.
 */
package com.torbedor.iReader.Plug.Service;

/**
 * 文档指纹服务接口
 */
public interface IPlugDFService
{
	int getVer();

	boolean getDocDirction();

	int getDocStrLen();

	String getFeatureStr(String str);
}
