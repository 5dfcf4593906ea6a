/*
 * Static helpers that read a text file into a StringBuilder and write a string or a stream to a
 * file, creating missing parent folders through openOut first. Every IOException is rethrown as an
 * unchecked RuntimeException, so the boolean results are only ever true.
 */
package com.device;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * 文件读写工具
 */
public class FileUtils {

	/**
	 * The file's lines joined by '\n', or null when there is no such file.
	 */
	public static StringBuilder readFile(String filePath, String charsetName) {
		File file = new File(filePath);
		// A missing path or a directory returns null rather than throwing.
		if (!file.isFile()) {
			return null;
		}
		StringBuilder content = new StringBuilder();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charsetName))) {
			String line;
			while ((line = reader.readLine()) != null) {
				// The separator goes before each line except the first, so the final newline is
				// lost: "a\nb\n" reads back as "a\nb".
				if (content.length() > 0) {
					content.append('\n');
				}
				content.append(line);
			}
			return content;
		} catch (IOException e) {
			throw new RuntimeException("IOException occurred. ", e);
		}
	}

	/**
	 * Writes content to filePath, creating its folder; append adds it at the end.
	 */
	public static boolean writeFile(String filePath, String content, boolean append) {
		try (OutputStream out = openOut(filePath, append)) {
			// Content is always encoded as UTF-8, while readFile takes its charset as an argument.
			out.write(content.getBytes("UTF-8"));
			return true;
		} catch (IOException e) {
			throw new RuntimeException("IOException occurred. ", e);
		}
	}

	/**
	 * Copies the whole stream into filePath, replacing the file.
	 */
	public static boolean writeFile(String filePath, InputStream in) {
		try (OutputStream out = openOut(filePath, false)) {
			byte[] buffer = new byte[8192];
			int len;
			// The caller's stream is read to its end but is not closed here.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return true;
		} catch (IOException e) {
			throw new RuntimeException("IOException occurred. ", e);
		}
	}

	private static OutputStream openOut(String filePath, boolean append) throws IOException {
		File parent = new File(filePath).getParentFile();
		if (parent != null) {
			// The result of mkdirs is ignored; if the folder cannot be made, the FileOutputStream
			// constructor throws instead.
			parent.mkdirs();
		}
		return new FileOutputStream(filePath, append);
	}
}
