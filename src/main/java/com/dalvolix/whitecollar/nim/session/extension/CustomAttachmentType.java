/*
 * Integer codes that tag each kind of custom chat attachment, running from 1 to 6.
 */
package com.dalvolix.whitecollar.nim.session.extension;

public interface CustomAttachmentType {
    int Guess = 1;
    int SnapChat = 2;
    int Sticker = 3;
    int RTS = 4;
    int gift = 5;
    int like = 6;
}
