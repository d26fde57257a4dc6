/*
 * Fixed int constants named after file extensions and other labels. As static final ints with
 * constant initializers they are compile-time constants, inlined into each class that uses them.
 * Changing a value therefore takes effect only after those classes are recompiled.
 */
package d.h.a.filepicker;

/**
 * Holds only these constants and no state. With no declared constructor, Java supplies a public
 * no-argument one, so the class can still be instantiated.
 */
public final class FileTypeResources {
    public static final int apk = 2131623936;
    public static final int attachment = 2131623937;
    public static final int avi = 2131623938;
    public static final int delete = 2131623945;
    public static final int doc = 2131623946;
    public static final int documents = 2131623947;
    public static final int empty = 2131623948;
    public static final int exe = 2131623949;
    public static final int flv = 2131623950;
    public static final int folder = 2131623951;
    public static final int gif = 2131623952;
    public static final int ic_arrow_drop_down_white_24dp = 2131623962;
    public static final int ic_check_white_18dp = 2131623980;
    public static final int ic_chevron_right_white_24dp = 2131623981;
    public static final int ic_empty_dracula = 2131623996;
    public static final int ic_empty_elec = 2131623997;
    public static final int ic_gif = 2131624001;
    public static final int ic_photo_camera_white_24dp = 2131624038;
    public static final int ic_sort_white_24dp = 2131624048;
    public static final int jpg = 2131624063;
    public static final int lfile_emptyimg = 2131624064;
    public static final int more = 2131624065;
    public static final int movie = 2131624066;
    public static final int mp3 = 2131624067;
    public static final int password = 2131624068;
    public static final int pdf = 2131624069;
    public static final int png = 2131624070;
    public static final int png_holder = 2131624071;
    public static final int ppt = 2131624072;
    public static final int right = 2131624073;
    public static final int right_arrow = 2131624074;
    public static final int wav = 2131624076;
    public static final int xls = 2131624077;
    public static final int zip = 2131624078;
}
