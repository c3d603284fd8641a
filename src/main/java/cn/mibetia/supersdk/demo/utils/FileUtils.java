package cn.mibetia.supersdk.demo.utils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    /**
     * Reads a text file line by line. Returns null when the file can't be read.
     */
    public static List<String> readFileToList(String path, String charset) {
        List<String> lines = new ArrayList<>();
        // The charset name is used as given. An unknown name throws UnsupportedEncodingException,
        // which is an IOException, so the method returns null.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), charset))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            // Lines read before the error are dropped, not returned.
            return null;
        }
        return lines;
    }
}
