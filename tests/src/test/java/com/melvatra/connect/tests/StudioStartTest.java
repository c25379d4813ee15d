/*
 * Launches the studio script as a child process with its workspace, configuration and report paths
 * under target, then waits up to ten minutes for it to exit. It then judges the run only from the
 * line-based report the in-studio runner wrote and from the workspace log. Stale workspace and
 * daemon-home directories are wiped first so that earlier runs cannot leak state or log entries.
 */
package com.melvatra.connect.tests;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * Starts the assembled studio the way ./studio does, with the test bundle added, and checks that the
 * workbench window opens, that every project bundle starts, that the start logs no error, that the
 * in-studio test classes (system property studio.test.classes, by default all) pass, and that the
 * workbench's close (as File > Exit) leaves the workspace saved.
 */
public class StudioStartTest {

	@Test
	public void studioStartsAndItsBundlesRun() throws Exception {
		Path target = Paths.get("target").toAbsolutePath();
		Path report = target.resolve("studio-report.txt");
		Path data = target.resolve("studio-workspace");
		Files.deleteIfExists(report);
		for (Path old : new Path[] { data, target.resolve("daemon-home") })
			if (Files.exists(old))
				try (var files = Files.walk(old)) {
					// Reverse path order puts every child before its parent, so each directory is
					// already empty when File.delete reaches it.
					files.sorted((a, b) -> b.compareTo(a)).map(Path::toFile).forEach(File::delete);
				}
		ProcessBuilder builder = new ProcessBuilder("bash", "../studio");
		builder.environment().put("STUDIO_EXTRA_BUNDLES", target.resolve("classes").toString());
		builder.environment().put("STUDIO_DATA", data.toString());
		builder.environment().put("STUDIO_CONF", target.resolve("studio-configuration").toString());
		// The three properties travel as one space-separated value; an unset studio.test.classes
		// passes an empty value, which the runner reads as all classes.
		builder.environment().put("STUDIO_VMARGS", "-Dstudio.test.report=" + report
				+ " -Dstudio.test.classes=" + System.getProperty("studio.test.classes", "")
				+ " -Dmelvatra.daemon.home=" + target.resolve("daemon-home"));
		// Everything the studio prints lands in one file, the place to look when the report is
		// missing or cut short.
		builder.redirectErrorStream(true).redirectOutput(target.resolve("studio-console.txt").toFile());
		Process studio = builder.start();
		if (!studio.waitFor(10, TimeUnit.MINUTES)) {
			studio.destroyForcibly();
			// the runner writes the report a line at a time: what it holds shows how far the run came
			throw new AssertionError("the studio did not close within 10 minutes; its report so far:\n"
					+ (Files.exists(report) ? Files.readString(report) : "(none)"));
		}
		assertTrue("no report: see target/studio-console.txt", Files.exists(report));
		List<String> lines = Files.readAllLines(report);
		lines.forEach(System.out::println);
		assertTrue("the workbench window did not open", lines.contains("window true"));
		List<String> bundles = lines.stream().filter(l -> l.startsWith("bundle ")).collect(Collectors.toList());
		assertFalse("no project bundle was found", bundles.isEmpty());
		for (String bundle : bundles)
			assertTrue(bundle, bundle.endsWith(" ACTIVE"));
		// Any FAILED or STUCK line fails the test, with the whole report as the message.
		assertFalse(String.join("\n", lines), lines.stream().anyMatch(l -> l.startsWith("FAILED ") || l.startsWith("STUCK ")));
		// the report is written as the run goes: a run that ended early (see target/studio-console.txt) lacks its count
		assertTrue("the run did not finish:\n" + String.join("\n", lines), lines.stream().anyMatch(l -> l.matches("\\d+ passed, \\d+ failed, \\d+ skipped")));
		Path log = data.resolve(".metadata/.log");
		String text = Files.exists(log) ? Files.readString(log) : "";
		// The exit check scans the whole log, not just the part written during the start.
		assertFalse("the workspace was not saved on exit:\n" + text, text.contains("exit with unsaved changes"));
		// The eleven characters skipped are "log-offset "; with no such line the whole log is
		// checked.
		int started = lines.stream().filter(l -> l.startsWith("log-offset ")).map(l -> Integer.valueOf(l.substring(11)))
				.findFirst().orElse(text.length());
		// Only log text before the recorded offset counts, e.g. offset 1200 in a 3000-character
		// log checks the first 1200 characters, and Math.min keeps an offset beyond the log's end
		// from throwing.
		text = text.substring(0, Math.min(started, text.length()));
		// In this log's ENTRY lines the number after the bundle name is the severity, and 4 marks
		// an error.
		assertFalse("errors in " + log + ":\n" + text, text.lines().anyMatch(l -> l.matches("!ENTRY \\S+ 4 .*")));
	}
}
