/*
 * Groups album items into images, videos and works lists; each list stays null until assigned.
 */
package com.briverex.kindergarten.bean.res;

import java.io.Serializable;
import java.util.List;

public class AlbumResBean  implements Serializable {
    public List<RecordOrActionDesrcBean> images;
    public List<RecordOrActionDesrcBean> videos;
    public List<RecordOrActionDesrcBean> works;
}
