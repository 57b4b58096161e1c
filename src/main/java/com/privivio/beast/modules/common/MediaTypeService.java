/*
 * Classifies parsed media types as previewable images or videos by checking membership in two
 * fixed sets built with Guava's MediaType.
 */
package com.privivio.beast.modules.common;

import com.google.common.net.MediaType;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class MediaTypeService {

    private static final String IMAGE_TYPE = "image";
    private static final String VIDEO_TYPE = "video";
    /**
     * Membership uses MediaType equality, which includes parameters, so image/png with any
     * parameter attached does not match MediaType.PNG.
     */
    private static final Set<MediaType> PREVIEWABLE_IMAGE_TYPES = new HashSet<>(Arrays.asList(
            MediaType.PNG,
            MediaType.JPEG,
            MediaType.create(IMAGE_TYPE, "jpg"),
        MediaType.GIF));

    private static final Set<MediaType> PREVIEWABLE_VIDEO_TYPES = new HashSet<>(Arrays.asList(
            MediaType.MPEG_VIDEO,
            MediaType.create(VIDEO_TYPE, "mpg"),
            MediaType.create(VIDEO_TYPE, "mpeg2"),
            MediaType.create(VIDEO_TYPE, "x-mpg"),
            MediaType.create(VIDEO_TYPE, "x-mpeg"),
            MediaType.create(VIDEO_TYPE, "x-mpeg2"),
            MediaType.create(VIDEO_TYPE, "x-mpeg2a"),
            MediaType.MP4_VIDEO,
            MediaType.THREE_GPP_VIDEO,
            MediaType.WEBM_VIDEO
    ));

    public Boolean isPreviewableImage(MediaType type) {
        return PREVIEWABLE_IMAGE_TYPES.contains(type);
    }

    public Boolean isPreviewableVideo(MediaType type) {
        return PREVIEWABLE_VIDEO_TYPES.contains(type);
    }

    /**
     * Delegates to MediaType.parse, which throws IllegalArgumentException for a string it cannot
     * parse.
     */
    public MediaType parse(String type) {
        return MediaType.parse(type);
    }

}
