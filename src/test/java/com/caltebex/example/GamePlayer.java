/*
 * Runs as a plain program: main hands the class to JUnit so that the Robolectric runner supplies
 * Android. play reads the call file, dispatches each line through find and reflection, and drains
 * the main looper after every call so the game's messages print before the next line. Output marks
 * each call read with > and each return value or unmatched name with <.
 */
package com.caltebex.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.caltebex.sdk.manager.intf.GameActivity;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: plays the Unity game's part. Android (Robolectric) starts the manifest's
 * GameApplication and GameActivity; every android.util.Log line is printed, so the "Unity" lines
 * show what the game receives. Then each line of the file named by -Dcalls is a call on the
 * activity: a public method name, then, for a method that takes Strings, the rest of the line as
 * its argument (split on spaces for a method that takes two).
 */
@RunWith(RobolectricTestRunner.class)
public class GamePlayer {

    public static void main(String[] args) {
        // Prints the first failure's trace and exits with 1, for example when -Dcalls is not set
        // and the path lookup fails; on success main returns normally.
        for (Failure failure : JUnitCore.runClasses(GamePlayer.class).getFailures()) {
            System.out.println(failure.getTrace());
            System.exit(1);
        }
    }

    @Test
    public void play() throws Exception {
        // setup runs create, start and resume, so the application and the channel are initialised
        // before the first line is read.
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isBlank()) {
                continue;
            }
            String[] call = line.trim().split(" ", 2);
            System.out.println("> " + line.trim());
            Method method = find(call[0], call.length == 1 ? "" : call[1]);
            if (method == null) {
                System.out.println("< no such call");
                continue;
            }
            // Splits into exactly as many parts as there are parameters, and the last part keeps
            // any further spaces. For the line getMetaData SDK_CHANNEL_TAG none, the two-String
            // overload gets SDK_CHANNEL_TAG and none.
            Object[] params = method.getParameterCount() == 0 ? new Object[0] : call[1].split(" ", method.getParameterCount());
            Object returned = method.invoke(activity, params);
            shadowOf(Looper.getMainLooper()).idle();
            if (method.getReturnType() != void.class) {
                System.out.println("< " + returned);
            }
        }
    }

    /** The public method of that name whose String parameters take the argument text. */
    private static Method find(String name, String argument) {
        for (Method method : GameActivity.class.getMethods()) {
            int count = method.getParameterCount();
            boolean allStrings = Arrays.stream(method.getParameterTypes()).allMatch(type -> type == String.class);
            // Only all-String overloads qualify, so the int and boolean getMetaData forms are
            // never picked. An empty argument needs a method with no parameters, and a
            // one-parameter method takes the whole text. Because String-only overloads differ in
            // parameter count, at most one method matches.
            if (method.getName().equals(name) && allStrings
                    && (argument.isEmpty() ? count == 0 : count > 0 && argument.split(" ", count).length == count)) {
                return method;
            }
        }
        return null;
    }
}
