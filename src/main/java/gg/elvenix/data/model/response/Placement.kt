/*
 * Placement response: offer groups, each with an active flag and offers carrying an action string;
 * both lists are reassignable and mutable.
 */
package gg.elvenix.data.model.response

import gg.elvenix.data.model.BaseResponse

class PlacementResponse(val placement: Placement?) : BaseResponse()

class Placement(var offerGroups: MutableList<OfferGroup>?)

class OfferGroup(val isActive: Boolean?, var offers: MutableList<Offer>?)

class Offer(val action: String?)
