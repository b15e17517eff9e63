/*
 * Tests the command-line converter between GregTech lang config files and Java properties files by
 * calling its main method on files in a per-test temporary folder and reading the written output.
 */
package org.torlato.gtlangtoprop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import joptsimple.OptionException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GregTechLangToPropertiesTest {
	
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	/**
	 * TemporaryFolder.newFile throws if the name already exists, so each name is used once per
	 * test.
	 */
	private File write(String name, String text) throws Exception
	{
		File file = tmp.newFile(name);
		Files.writeString(file.toPath(), text);
		return file;
	}
	
	@Test
	public void langToProperties() throws Exception
	{
		File in = write("in.lang", "# Configuration File\n\nlanguagefile {\n    S:a.b=x=yü\n  S:skip=no\n    S:dup=1\n    S:dup=2\n}\n");
		File out = new File(tmp.getRoot(), "out.properties");
		GregTechLangToProperties.main(new String[] {"-i", in.getPath(), "-o", out.getPath()});
		// Lines are compared as sets, so order is ignored; the expected set leaves out the
		// two-space-indented skip line and keeps only the later dup value.
		assertEquals(new HashSet<String>(Arrays.asList("a.b=x=yü", "dup=2")), new HashSet<String>(Files.readAllLines(out.toPath())));
	}
	
	@Test
	public void propertiesToLangReplacesOutput() throws Exception
	{
		File in = write("in.properties", "a=b=cü\nonly\n");
		File out = write("out.lang", "old text\n");
		// The out file is filled beforehand to check that -c output replaces it rather than
		// appending.
		GregTechLangToProperties.main(new String[] {"-c", "-i", in.getPath(), "-o", out.getPath()});
		List<String> lines = Files.readAllLines(out.toPath());
		// A properties line without "=" is expected to become a key with an empty value.
		assertTrue(lines.containsAll(Arrays.asList("   B:UseThisFileAsLanguageFile=true", "languagefile {", "    S:a=b=cü", "    S:only=")));
		assertFalse(lines.contains("old text"));
	}
	
	@Test
	public void helpListsOptionsAndExitsZero() throws Exception
	{
		// A child JVM with this JVM's classpath lets the test read the exit code and the merged
		// output.
		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				GregTechLangToProperties.class.getName(), "--help").redirectErrorStream(true).start();
		String help = new String(process.getInputStream().readAllBytes());
		assertEquals(0, process.waitFor());
		assertTrue(help, help.contains("-i") && help.contains("-o") && help.contains("-c"));
	}
	
	@Test(expected = OptionException.class)
	public void inputWithoutValueIsRejected() throws Exception
	{
		// The test expects -i given with no value to throw OptionException out of main.
		GregTechLangToProperties.main(new String[] {"-i"});
	}
}
