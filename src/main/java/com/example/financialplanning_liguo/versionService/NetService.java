/*
 * Downloads an XML version document from the given URL and copies the versioncode, versioninfo and
 * versionurl element texts into a VersionInfo. The call blocks on the network with 5-second
 * connect and read timeouts, and any I/O or parse error is thrown to the caller.
 */
package com.example.financialplanning_liguo.versionService;

import android.util.Xml;

import com.example.financialplanning_liguo.model.VersionInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;

/**
 * 获取服务器上的版本信息
 */
public class NetService {

	public static VersionInfo getVersionInfo(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		// try-with-resources closes the stream first, and the finally block then disconnects, even
		// when parsing throws.
		try (InputStream in = connection.getInputStream()) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			VersionInfo info = new VersionInfo();
			// Only start tags are checked; unknown tags are ignored. If a tag appears more than
			// once, its last text wins.
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type != XmlPullParser.START_TAG) {
					continue;
				}
				String name = parser.getName();
				if ("versioncode".equals(name)) {
					// nextText reads the element's text and moves the parser onto its end tag, so
					// the loop then continues past that element.
					info.versioncode = parser.nextText().trim();
				} else if ("versioninfo".equals(name)) {
					info.versioninfo = parser.nextText().trim();
				} else if ("versionurl".equals(name)) {
					info.versionurl = parser.nextText().trim();
				}
			}
			return info;
		} finally {
			connection.disconnect();
		}
	}
}
