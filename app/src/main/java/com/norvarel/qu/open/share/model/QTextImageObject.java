package com.norvarel.qu.open.share.model;

import java.util.List;

/**
 * A text-and-image share: title, description, link and pictures.
 */
public class QTextImageObject {
    public String title;
    public String desc;
    public String link;
    public List<Pic> pics;
}
