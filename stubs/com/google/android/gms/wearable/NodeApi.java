/*
 * Stand-in for Google Play services' NodeApi. Both programs share this process, so there is one
 * local node and one connected node, and a message to either reaches every listener service.
 */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

import java.util.Collections;
import java.util.List;

public class NodeApi {

    public static class GetLocalNodeResult implements Result {
        private final Node mNode;

        GetLocalNodeResult(Node node) {
            mNode = node;
        }

        public Node getNode() {
            return mNode;
        }
    }

    public static class GetConnectedNodesResult implements Result {
        private final List<Node> mNodes;

        GetConnectedNodesResult(List<Node> nodes) {
            mNodes = nodes;
        }

        public List<Node> getNodes() {
            return mNodes;
        }
    }

    public PendingResult<GetLocalNodeResult> getLocalNode(GoogleApiClient client) {
        return new PendingResult<>(new GetLocalNodeResult(new Node(DataLayer.LOCAL_NODE_ID)));
    }

    public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
        return new PendingResult<>(new GetConnectedNodesResult(Collections.singletonList(new Node(DataLayer.CONNECTED_NODE_ID))));
    }
}
