package com.evraria.module_main.fragment.PaintingData

/** The element type of TextType. */
class TTEntity
