/*
 * Converts between a GregTech-style language config file and a flat key=value properties file, in
 * the direction picked by a command-line flag. main parses options, recreates the output file,
 * then passes the input through a reader that builds a HashMap and a writer that prints that map.
 * Readers and writers share only the map, so output order follows HashMap iteration rather than
 * input order, and a repeated key keeps its last value.
 */
package org.torlato.gtlangtoprop;

import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import joptsimple.BuiltinHelpFormatter;
import joptsimple.OptionParser;
import joptsimple.OptionSet;

public class GregTechLangToProperties {
	
	public static Map<String, String> langToMap(File gtLangFile) throws Exception
	{
		Map<String, String> langMap = new HashMap<String, String>();
		
		Scanner scanner = new Scanner(new FileInputStream(gtLangFile), "UTF-8");
		
		while(scanner.hasNextLine())
		{
			String line = scanner.nextLine();
			// Only lines indented four spaces and starting with "S:" are entries; header, braces
			// and the B: switch line are skipped.
			if(line.startsWith("    S:"))
			{
				// Key ends at the first '=', so "    S:gt.name=a=b" gives key "gt.name" and value
				// "a=b".
				String key = line.substring(line.indexOf("S:") + 2, line.indexOf("="));
				String val = line.substring(line.indexOf(key) + key.length() + 1);
				langMap.put(key, val);
			}
		}
		scanner.close();
		
		return langMap;
	}
	
	public static void writeToLang(Map<String, String> langMap, File outFile) throws Exception
	{
		PrintStream print = new PrintStream(outFile, "UTF-8");
		// Header turns on the language-file switch and opens the languagefile block that the final
		// brace closes.
		print.println("# Configuration File\n\nenablelangfile {\n   B:UseThisFileAsLanguageFile=true\n}\n\n\nlanguagefile {");
		for(int i = 0; i < langMap.size(); i++)
		{
			String key = langMap.keySet().toArray()[i].toString();
			String value = langMap.get(key);
			// Same indented "S:" shape that langToMap reads back.
			print.println("    S:" + key + "=" + value);
		}
		print.println("}\n");
		print.close();
	}

	public static Map<String, String> propToMap(File propFile) throws Exception
	{
		Map<String, String> langMap = new HashMap<String, String>();

		Scanner scanner = new Scanner(new FileInputStream(propFile), "UTF-8");

		while(scanner.hasNextLine())
		{
			String line = scanner.nextLine();
			int separator = line.indexOf("=");
			// A blank line thus stores an empty key with an empty value.
			String key = separator >= 0 ? line.substring(0, separator) : line;
			String val;

			if(!line.equals(key)) {
				val = line.substring(line.indexOf(key) + key.length() + 1);
			} else {
				// Line without '=': the whole line is the key
				val = "";
			}

			langMap.put(key, val);
		}
		scanner.close();

		return langMap;
	}

	public static void writeToProp(Map<String, String> langMap, File outFile) throws Exception
	{
		PrintStream print = new PrintStream(outFile, "UTF-8");
		for(int i = 0; i < langMap.size(); i++)
		{
			String key = langMap.keySet().toArray()[i].toString();
			String value = langMap.get(key);
			// No escaping; propToMap splits each line back at its first '='.
			print.println(key + "=" + value);
		}
		print.close();
	}
	
	public static void main(String[] args) throws Exception
	{
		OptionParser parser = new OptionParser();
		parser.accepts("i", "Input valid GregTech language file").withRequiredArg();
		parser.accepts("o", "Output valid properties file").withRequiredArg();
		parser.accepts("c", "enable for prop->lang");
		parser.accepts("help", "Help");
		
		OptionSet optionSet = parser.parse(args);
		
		if(optionSet.has("help"))
		{
			// Help is wrapped to 80 columns with 2 spaces between columns.
			parser.formatHelpWith(new BuiltinHelpFormatter(80, 2));
			parser.printHelpOn(System.out);
			System.exit(0);
		}
		
		File inputFile = new File(optionSet.valueOf("i").toString());
		File outFile = new File(optionSet.valueOf("o").toString());
		
		// Output is always recreated empty, never appended to.
		if(outFile.exists())
		{
			outFile.delete();
			outFile.createNewFile();
		}
		else
			outFile.createNewFile();
		
		if(optionSet.has("c")) {
			writeToLang(propToMap(inputFile), outFile); // prop -> lang
		} else {
			writeToProp(langToMap(inputFile), outFile); // lang -> prop
		}
	}
}
