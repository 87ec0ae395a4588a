/*
 * Holds app-wide static lists of scanned status image and video files.
 */
package utilities;

import java.io.File;
import java.util.ArrayList;

public class Constants {


    public static ArrayList<File> filesList = new ArrayList<>();
    public static ArrayList<File> fileListVideos = new ArrayList<>();



}
