// Stand-in (stubs/): written from its callers in appdflow, not the maker's code. See the class comment.
package ody.soa.ouser.response;

import java.util.List;

/**
 * Stand-in for the user/organisation service: the directors of one level of the department chain.
 */
public class EmployeeListDepartmentDirectorResponse {

    private Integer level;
    private List<DirectorInfo> directorInfoList;

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public List<DirectorInfo> getDirectorInfoList() {
        return directorInfoList;
    }

    public void setDirectorInfoList(List<DirectorInfo> directorInfoList) {
        this.directorInfoList = directorInfoList;
    }

    public static class DirectorInfo {

        private Long id;
        private String username;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
