/*
 * Shared home-screen data: banner drawables, two lists parsed from JSON assets and a fixed list of
 * video entries.
 */
package com.evraria.module_main.fragment.data

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ResourceUtils
import com.evraria.module_main.R

/**
 * This constant is inlined where it is used, so reading it never triggers the asset parsing below;
 * VideosEntity uses it as the default markP.
 */
const val markPDefault = -1

val basexA0BannerImages = listOf(
  R.drawable.img,
  R.drawable.img_2,
  R.drawable.img_3,
  R.drawable.img_4,
  R.drawable.img_1,
)

/**
 * Both asset files are read and parsed together, the first time any non-const property in this
 * file is read.
 */
val basexA0ArticleList01: List<lianzi> = GsonUtils.getGson()
    .fromJson(
        ResourceUtils.readAssets2String("练字.json"),
        GsonUtils.getListType(lianzi::class.java)
    )

val basexA0ArticleList02: List<huahua> = GsonUtils.getGson()
    .fromJson(
        ResourceUtils.readAssets2String("画画.json"),
        GsonUtils.getListType(huahua::class.java)
    )

/**
 * This list is mutable and shared, so a change made by one screen is seen by every reader.
 */
val basexA0VideoList03 = mutableListOf(
  VideosEntity(
    "http://i1.hdslb.com/bfs/archive/12f834a275d608619af2db193135ee039c9d1063.jpg",
    "华夏万卷吴玉生硬笔行楷字帖配套视频教程（最新版）",
    "字是练出来的，不是收藏出来的，加油吧。。",
    "BV13T4y1L7T6"
  ),
  VideosEntity(
    "http://i1.hdslb.com/bfs/archive/45b2aa7771a08bcd07d3adf1db4b624d6a8e76d3.jpg",
    "硬笔书法练习",
    "硬笔书法每日练习，只需十五分钟，见证字迹从普通到优美的蜕变！",
    "BV1nW411y7gp"
  ),
  VideosEntity(
    "http://i2.hdslb.com/bfs/archive/9b031a62c81c9800b9ebab585eef6a4356eb024c.jpg",
    "楷书教程全面",
    "硬笔楷书详尽教程，88集系统教学，适合各种考试及日常书写需求！",
    "BV1WL4y1q7rW"
  ),
  VideosEntity(
    "http://i0.hdslb.com/bfs/archive/1da626fd7a9526da1a4d02deef090e93a016441e.png",
    "行楷书法速成",
    "零基础行楷书法速成课程，七天掌握书写技巧，开启书法学习之旅！",
    "BV1LK411h71S"
  ),
  VideosEntity(
    "http://i0.hdslb.com/bfs/archive/ce38d7fbbaab82397d71be6c04a41f9f91a15ac1.jpg",
    "学生书法教程",
    "学生专用硬笔书法教程，全面系统教学，助力书写技能稳步提升。",
    "BV11t421V7pX"
  ),
)
