package net.dradevo.android.pme.data.models.responses;

/**
 * A Response Handler for the poll vote response.
 * It has no fields of its own beyond {@link BaseResponse}.
 */
public class VotePollResponse extends BaseResponse {

}
