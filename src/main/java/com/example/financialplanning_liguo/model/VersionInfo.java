/*
 * Holds the version details that NetService fills from the matching XML tags; any tag that is
 * absent leaves its field null.
 */
package com.example.financialplanning_liguo.model;

/**
 * 服务器上的版本信息
 */
public class VersionInfo {
	public String versioncode;
	public String versioninfo;
	public String versionurl;
}
