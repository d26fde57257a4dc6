/*
 * Serializable pair of an avatar path and a display name, both starting empty.
 */
package com.briverex.kindergarten.bean;

import java.io.Serializable;

public class HeadBean implements Serializable {
    public String headImageUrl="";//头像路径
    public String nickName="";//孩子姓名 +  奶爸奶妈（-每次不能太少）
}
