/*
 * Runs DocFeature.main against a temporary copy of the native library, checks when the library
 * stays in place, then checks that fingerprints are stable and depend on character order.
 */
package com.torbedor.iReader.Plug.Service;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DocFeatureTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void movesLoadsAndFingerprints() throws Exception
	{
		File lib = new File(tmp.newFolder("DFService", "libs"), "libiReaderService.so");
		Files.copy(new File("target/DFService/libs/libiReaderService.so").toPath(), lib.toPath());
		String[] args = {tmp.getRoot() + "/DFService", tmp.getRoot() + "/libs"};
		// A plain file as the second argument leaves the library in place.
		DocFeature.main(new String[] {args[0], tmp.newFile().getPath()});
		assertTrue(lib.exists());
		DocFeature.main(args);
		assertFalse(lib.exists());
		// Runs again after the library is gone and must not throw.
		DocFeature.main(args);
		DocFeature df = new DocFeature();
		assertEquals("af63dc4c8601ec8c", df.getFeatureStr("a"));
		assertNotEquals(df.getFeatureStr("ab"), df.getFeatureStr("ba"));
	}
}
