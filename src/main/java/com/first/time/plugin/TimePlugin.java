/*
 * After the project is evaluated, this Gradle plugin writes the current time in epoch milliseconds
 * as plain text to src/main/assets/system.property under the project directory. apply registers
 * the callback, saveTimeFile creates the assets directory when missing, and writeFile picks the
 * file name and writes.
 */
package com.first.time.plugin;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import org.gradle.api.Action;
import org.gradle.api.Plugin;
import org.gradle.api.Project;

public class TimePlugin implements Plugin<Project> {

    @Override
    public void apply(Project project) {
        // Deferring to afterEvaluate runs the write once each time the project is configured.
        project.afterEvaluate(new Action<Project>() {
            @Override
            public void execute(Project project) {
                saveTimeFile(project.getProjectDir().getAbsolutePath());
            }
        });
    }
    // Writes the current time into src/main/assets/system.property
    private void saveTimeFile(String projDir) {
        File assetFile=new File(projDir+"/src/main/assets");
        if (!assetFile.exists()){
            assetFile.mkdirs();
        }
        writeFile(assetFile);
    }

    private static boolean writeFile(File propFile) {
        PrintWriter writer = null;
        try {
            // Given a directory, the target becomes system.property inside it.
            if (propFile.isDirectory()) {
                propFile = new File(propFile, "system.property");
            }
            String key = System.currentTimeMillis()+"";
            FileOutputStream output = new FileOutputStream(propFile);
            writer =  new PrintWriter(output);
            // Overwrites earlier content; no newline follows the digits.
            writer.print(key);
            writer.flush();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
        // Reached only when the file could not be opened.
        return false;
    }

}
