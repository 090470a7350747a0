package com.cytenia.showcase;

import org.junit.Test;

public class ZzScratchTest {
	@Test
	public void dump() throws Exception {
		for (String p : System.getProperty("pages").split(",")) {
			try {
				System.out.println("=====" + p + "\n" + WebServer.get(p));
			} catch (Exception e) {
				System.out.println("=====" + p + " FAILED " + e.getMessage());
			}
		}
	}
}
