/*
 * Product details for a scanned barcode. Every field may be null.
 */
package com.example.rfgunwoocommercepos.model

data class ScannedProductData(
    var barcode_id  : String?,
    var img : String?,
    var name : String?,
    var price: String?,
    var type : String?,
    var html : String?
)
