/*
 * Tests a Gradle plugin that, once the project is evaluated, writes the current time in
 * milliseconds to src/main/assets/system.property.
 */
package com.first.time.plugin;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.testfixtures.ProjectBuilder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TimePluginTest {

    /**
     * Each test gets a fresh empty root folder, so folders made by one test never reach another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // Applies the plugin by its id to a project in a folder holding the given folders, then evaluates it.
    private File evaluate(String... folders) {
        File dir = tmp.getRoot();
        for (String folder : folders) {
            new File(dir, folder).mkdirs();
        }
        // The cast gives access to evaluate(), which the public Project type lacks.
        ProjectInternal project = (ProjectInternal) ProjectBuilder.builder().withProjectDir(dir).build();
        project.getPluginManager().apply("com.first.time");
        project.evaluate();
        return new File(dir, "src/main/assets/system.property");
    }

    @Test
    public void writesTimeAfterEvaluate() throws Exception {
        // Taken before evaluation so the written time must fall between the two clock readings.
        long before = System.currentTimeMillis();
        File file = evaluate("src/main");
        long time = Long.parseLong(new String(Files.readAllBytes(file.toPath())));
        assertTrue(before <= time && time <= System.currentTimeMillis());
    }

    @Test
    public void createsMissingSrcMain() {
        assertTrue(evaluate().isFile());
    }

    @Test
    public void unwritableFileLeavesBuildGoing() {
        // A directory at the file's path makes the write fail; the test passes only if evaluation
        // still finishes without throwing.
        assertTrue(evaluate("src/main/assets/system.property").isDirectory());
    }
}
